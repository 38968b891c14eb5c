package cn.edu.pelderex.eagle.main;

public class LocalCrawler {

	public static void main(String[] args) {
	}

}
