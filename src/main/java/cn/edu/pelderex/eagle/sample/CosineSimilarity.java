package cn.edu.pelderex.eagle.sample;

import java.util.List;

/**
 * 页面特征向量的余弦相似度
 */
public class CosineSimilarity {

    /**
     * The cosine of the two vectors, entry by entry; 0 when either is all zeros.
     */
    public static double calCosineSimilarity(List<Integer> vectorA, List<Integer> vectorB) {
        double dot = 0, normA = 0, normB = 0;
        for (int i = 0; i < Math.min(vectorA.size(), vectorB.size()); i++) {
            dot += (double) vectorA.get(i) * vectorB.get(i);
        }
        for (Integer a : vectorA) {
            normA += (double) a * a;
        }
        for (Integer b : vectorB) {
            normB += (double) b * b;
        }
        if (normA == 0 || normB == 0) {
            return 0;
        }
        return dot / (Math.sqrt(normA) * Math.sqrt(normB));
    }
}
