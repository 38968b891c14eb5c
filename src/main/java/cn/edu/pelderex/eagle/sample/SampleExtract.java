/*
 * Chooses a sample of a host's pages whose feature vectors are as unlike each other as it can
 * find. The constructor must first load all vectors, then size the sample from them, then seed it
 * with the leading pages. execute then offers each remaining page as a swap for every current
 * sample. It keeps a swap only when that swap lowers the summed pairwise cosine similarity below
 * the best sum seen so far.
 */
package cn.edu.pelderex.eagle.sample;

import cn.edu.pelderex.eagle.dao.ConfigDao;
import cn.edu.pelderex.eagle.service.ItemService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对网站页面抽样
 */
public class SampleExtract {
    //限制样本数量上限和样本抽取的比例

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * This starts at 30, which is the minimum page count calSampleSize accepts, and calSampleSize
     * then overwrites it.
     */
    private int MAX_SAMPLE_SIZE=30;
    private static final double SAMPLE_RATIO = 0.1;

    private List<PageVector> allPageVectors;

    /**
     * The field holds the lowest such sum reached so far.
     */
    private double minSimilarity;  //样本集合中两两余弦相似度的和

    private List<PageVector> samples;

    public SampleExtract(long hostId) {
        initAllVectors(hostId);
        calSampleSize(hostId);
        samples=new ArrayList<>(MAX_SAMPLE_SIZE);
        initSample();
    }

    // 抽样大小由数据库中的样本上限和总体大小共同决定
    private void calSampleSize(long hostId) {
        // This check runs before the field is overwritten, so it compares against 30.
        if (allPageVectors.size() < MAX_SAMPLE_SIZE) {
            logger.error("站点页面过少，少于样本数量，抽样终止，请检查爬虫爬取状态！");
            throw new RuntimeException("站点页面过少，少于样本数量，抽样终止，请检查爬虫爬取状态！");
        }
        ConfigDao  configDao = new ConfigDao();
        int dbMaxSampleSize = configDao.getSampleSize(hostId); // 从数据库中获取的样本上限
        int totalSampleSize = allPageVectors.size();
        // With 500 pages the ratio gives 50. A database limit of 40 then wins, while a limit of 60
        // leaves 50.
        int tempSampleSize = (int) (totalSampleSize * SAMPLE_RATIO); // 按比例从总体中抽取的样本数量
        if (tempSampleSize > dbMaxSampleSize) { // 当按比例抽取的样本数量大于样本上限时，以样本上限为主
            MAX_SAMPLE_SIZE = dbMaxSampleSize;
        }
        else {
            MAX_SAMPLE_SIZE = tempSampleSize;
        }
    }

    private void initAllVectors(long hostId){
        allPageVectors=getAllPageVectors(hostId);
    }

    private void initSample(){
        // The seed is simply the first pages in load order.
        samples.addAll(allPageVectors.subList(0, MAX_SAMPLE_SIZE));
        minSimilarity=getSamplesCacheSimilarity();
    }

    private List<PageVector> getAllPageVectors(long hostId) {
        return new ItemService().getAllPageVectors(hostId);
    }

    public void execute() {
        for (int i = MAX_SAMPLE_SIZE; i < allPageVectors.size(); i++) {
            logger.info("当前正计算第 " + (i - MAX_SAMPLE_SIZE) + " 个页面, 共 " + (allPageVectors.size() - MAX_SAMPLE_SIZE) + " 个页面");

            PageVector tempReplaceSample = null; // 缓存需被替换掉的样本

            for (int j = 0; j < MAX_SAMPLE_SIZE; j++) {

                // Each trial takes the front sample out, puts the candidate in, measures, then
                // puts the sample back at the end. After the inner loop, every sample has been
                // tried once and the original order has come back around.
                PageVector tempNowSample=samples.get(0);

                samples.remove(tempNowSample);
                samples.add(allPageVectors.get(i)); // 将当前页面加入样本集合

                double nowSimilarity=getSamplesCacheSimilarity();

                //缓存替换掉的样本集合
                if (nowSimilarity < minSimilarity) {
                    minSimilarity = nowSimilarity;
                    tempReplaceSample = tempNowSample;
                }

                samples.remove(allPageVectors.get(i)); // 将当前页面移除样本集合
                samples.add(tempNowSample); // 将替换样本加入样本集合
            }
            // If no swap lowered the sum, the candidate page is dropped.
            if(tempReplaceSample!=null){
                samples.remove(tempReplaceSample);
                samples.add(allPageVectors.get(i));
            }
        }
    }

    /**
     * Sums the cosine similarity over each unordered pair of samples. For example, 30 samples give
     * 435 pairs, and this runs once per trial.
     */
    private double getSamplesCacheSimilarity() {
        double sum = 0;
        for (int i = 0; i < MAX_SAMPLE_SIZE; i++) {
            for (int j = i + 1; j < MAX_SAMPLE_SIZE; j++) {
                sum += CosineSimilarity.calCosineSimilarity(samples.get(i).getVector(), samples.get(j).getVector());
            }
        }
        return sum;
    }

    public List<PageVector> getSamples(){
        return samples;
    }

    public List<PageVector> getAllPageVectors(){
        return allPageVectors;
    }
}
