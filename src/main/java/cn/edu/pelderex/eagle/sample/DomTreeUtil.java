/*
 * Builds a tree of tag names from raw HTML text and scores how alike two such trees are. Each node
 * holds a tag name, its parent and its ordered children. createDomtree walks the text once with a
 * cursor node: it descends on each opening tag and climbs on each closing or self-closing tag.
 * getSimilarity then matches the children lists of two trees recursively and scales the match
 * count by the total node count of both trees.
 */
package cn.edu.pelderex.eagle.sample;

import java.util.ArrayList;

public class DomTreeUtil {
	private String tagName;
	private DomTreeUtil fatherNode;
	private ArrayList<DomTreeUtil> next = new  ArrayList<DomTreeUtil>();

	/**
	 * An empty or null page counts as XHTML. Otherwise the result is true only when "XHTML" is
	 * found at a positive index before the first '>' after the doctype marker.
	 */
	private static boolean isXHTML(String htmlPage){
		if(htmlPage ==null || htmlPage.length()==0){
			return true;
		}
		String DOCTYPE ="<!DOCTYPE";
	    String XHTML = "XHTML";
		   int left =htmlPage.indexOf(DOCTYPE, 0);
		   int right =htmlPage.indexOf('>', left+1);
		   int ind_xhtml =htmlPage.indexOf(XHTML, left);
		   if(ind_xhtml >0&& ind_xhtml< right){
			  
			   return true;
		   }
		   return false;
		   
	}
	public static DomTreeUtil createDomtree(String htmlPage){
		DomTreeUtil root  = new DomTreeUtil();
		root.tagName="root";
		System.out.println("creatingdomtree---------------------------------");
		if(htmlPage==null||htmlPage.length()<1){
		 System.out.println("-----------------page  is null---------------------------------");
			return root;
		}else{
			System.out.println("-----------------pagenotnull---------------------------------");
		}
		// This decides whether br, img, hr, input and meta are closed at once.
		boolean isXHTML =isXHTML(htmlPage);
		 int len = htmlPage.length();
		int ind1,ind2;
		 String tagname;
		
		DomTreeUtil n1,roottmp=null;
		 // roottmp is the cursor, the node that receives the next opened tag.
		 roottmp =root;
		 for(int i=0;i<len;i++){
			 // An opening tag is '<' followed by a letter other than 'p'. Tags whose name starts
			 // with 'p' add no node here.
			 if(htmlPage.charAt(i)=='<'&&Character.isLetter(htmlPage.charAt(i+1))&&htmlPage.charAt(i+1)!='p'){
				  ind1 =htmlPage.indexOf('>', i);
				  ind2 =htmlPage.indexOf(' ', i);
				  // with no space left in the page, the name ends at the '>' (before the '/' of "<br/>")
				  if(ind2==-1||ind1<ind2){
					  tagname =htmlPage.substring(i+1,htmlPage.charAt(ind1-1)=='/'?ind1-1:ind1);
					  i=ind1;
				  }else{
					  // For "<div class=x>", the space comes first, so the name is "div" and
					  // scanning resumes at that space.
					  tagname =htmlPage.substring(i+1, ind2);
					  i=ind2;
				  }
				  n1 =new DomTreeUtil();
				  n1.tagName =tagname;
				  // The new node is attached as the last child and becomes the cursor, so the tags
				  // that follow nest inside it.
				  roottmp.next.add(n1);
				  n1.fatherNode =roottmp;
				  roottmp =n1;
				  // non-XHTML void elements have no closing tag
				  if(!isXHTML&& (tagname.equals("br")||tagname.equals("img")||tagname.equals("hr")||tagname.equals("input")||tagname.equals("meta"))){
					  
					   if(roottmp.fatherNode==null){
						   
						  System.out.println("roottmp.fatherNode is null:"+roottmp.tagName);
					   }else{
						   roottmp =roottmp.fatherNode;
					   }
				  }else{
					  
					  // self-closing tag "<tag .../>" or "<tag/>"
					  if(htmlPage.charAt(ind1-1)=='/'){
						  // For "<x/>" the cursor goes straight back, so the node stays a leaf.
						  roottmp =roottmp.fatherNode;
					  }
				  }
			 }else if(htmlPage.charAt(i)=='<'&&htmlPage.charAt(i+1)=='/'&&htmlPage.charAt(i+2)!='p'){
				 // A surplus closing tag at the synthetic root is only logged, and the cursor
				 // stays at the root.
				 if(roottmp.fatherNode==null){
					 System.out.println("roottmp.fatherNode is null:"+roottmp.tagName);
				 }else{
					 roottmp =roottmp.fatherNode;
				 }
			 }
		 }
		 
		return root;
	}
	
	/**
	 * Counts the node and all its descendants. A null node gives 0.
	 */
	public static int getNodeNum(DomTreeUtil root){
		int sum=0;
		if(root !=null){	
			sum =1;
			int i;
			for(i=0;i<root.next.size();i++){
				sum =sum+getNodeNum(root.next.get(i));
			}
		}
		
		return sum;
	}
	/**
	 * Gives a nested text form; a root with one leaf child "a" gives "<root<a>\n>\n".
	 */
	public static String toString(DomTreeUtil root){
		StringBuilder domtree =new StringBuilder();
		domtree.append("<");
		domtree.append(root.tagName);
		int i;
		for(i=0;i<root.next.size();i++){
			domtree.append(toString(root.next.get(i)));
		}
		domtree.append(">\n");
		return domtree.toString();
		
	}
	/**
	 * Nodes with different tags score 0. Matching nodes score 1 plus the best order-preserving
	 * pairing of their children, each pair scored recursively. If either side is a leaf, the score
	 * is 1.
	 */
	private static int getSimilarNum(DomTreeUtil root1,DomTreeUtil root2){
		int ans=0;
		int i,j;
		if(root1.tagName.equals(root2.tagName)&&root1!=null&&root2!=null){
		    int n =root1.next.size();
		    int m =root2.next.size();
		    if(n==0||m==0)
		     return 1;
		    // num[i][j] holds the best score for the first i children of root1 against the first j
		    // of root2.
		    int num[][] =new int[n+1][m+1];
		    for(i=0;i<n;i++){
			   for(j=0;j<m;j++){ 
				   num[i+1][j+1]=Math.max(num[i+1][j],num[i][j+1]);
				   num[i+1][j+1]=Math.max(num[i+1][j+1],num[i][j]+getSimilarNum(root1.next.get(i), root2.next.get(j)));
			   }
		    }
		    // For example, two "div" nodes with leaf children [a,b] and [a,c] pair only a, so the
		    // table gives 1 and the result is 2.
		    ans =num[n][m]+1; 
		}
		return ans;
	}
	/*
	 * 
	 *  2*sumnum/(num1+num2);
	 */
	public static double getSimilarity(DomTreeUtil root1,DomTreeUtil root2){
		double similarty =0;
		int similarnum=0,sum =0;
		// The result is 0 when either tree has no element under its synthetic root.
		if(root1.next ==null||root2.next==null)return similarty;
		if(root1.next.size()<1||root2.next.size()<1) return similarty;
		
		  // Only the first top-level element of each tree is compared.
		  root1 =root1.next.get(0);
		  root2 =root2.next.get(0);
		similarnum = getSimilarNum(root1,root2);
		sum = getNodeNum(root1)+getNodeNum(root2);
		// For two identical trees of 3 nodes each, the score is 3 and the total is 6, so the
		// result is 1.0.
		similarty =similarnum*2.0/sum;
		System.out.println("similarnum:"+similarnum+"  sumnum:"+sum +" similarty ="+similarty);
		return similarty ;
	}

}
