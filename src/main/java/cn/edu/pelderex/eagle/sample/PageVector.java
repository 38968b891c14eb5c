/*
 * Carries one page's id, URL and integer feature vector, the input that CosineSimilarity compares
 * entry by entry.
 */
package cn.edu.pelderex.eagle.sample;

import java.util.List;

/**
 * 页面的特征向量，由PageVectorBuild构造
 */
public class PageVector {

    private long pageId;
    private String url;
    private List<Integer> vector;

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Integer> getVector() {
        return vector;
    }

    /**
     * The list is stored as given, so later changes by the caller show through.
     */
    public void setVector(List<Integer> vector) {
        this.vector = vector;
    }
}
