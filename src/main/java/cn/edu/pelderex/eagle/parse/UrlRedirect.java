package cn.edu.pelderex.eagle.parse;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 将以/开头的相对地址url转换为带baseUrl的地址
 */

public class UrlRedirect {
	
	/**
	 * Rewrites the document in place: a[href], then link[href], then any element with src.
	 */
	public static void redirectUrls(Document doc, String baseUrl) {
		getLinksUrls(doc, baseUrl);
		getImportsUrls(doc, baseUrl);
		getMediaUrls(doc, baseUrl);
	}
	
	private static void getMediaUrls(Document doc, String baseUrl) {
		Elements medias = doc.select("[src]");
		
		for (Element media : medias) {
			redirect(media, media.attr("src"), baseUrl);
		}
	}
	
	private static void getImportsUrls(Document doc, String baseUrl) {
		Elements imports = doc.select("link[href]");
		
		for (Element link : imports) {
			redirect(link, link.attr("href"), baseUrl);
		}
	}
	
	private static void getLinksUrls(Document doc, String baseUrl) {
		Elements links = doc.select("a[href]");
		
		for (Element link : links) {
			redirect(link, link.attr("href"), baseUrl);
		}
	}
	
	/*
	 * 只处理以 / 开头的url，在其前面加上baseUrl
	 * A url starting with // names its own host, so it stays as it is.
	 */
	private static void redirect(Element element, String tempUrl, String baseUrl) {
		if (tempUrl.startsWith("/") && !tempUrl.startsWith("//")) {
			if(element.hasAttr("href"))
				element.attr("href", baseUrl + tempUrl);
			else if(element.hasAttr("src"))
				element.attr("src", baseUrl + tempUrl);
		}
			
	}
}
