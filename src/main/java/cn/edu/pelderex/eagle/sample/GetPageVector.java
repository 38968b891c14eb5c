/*
 * Builds the vectors for host 90 through SampleExtract's constructor, writes their page ids to a
 * file, and prints the elapsed seconds. execute is not called here.
 */
package cn.edu.pelderex.eagle.sample;

import cn.edu.pelderex.eagle.util.FileOperateUtil;

import java.util.List;

public class GetPageVector {
    public static void main(String[] args){


        long start=System.currentTimeMillis();
        SampleExtract se=new SampleExtract(90);

        List<PageVector> samples=se.getAllPageVectors();

        FileOperateUtil.writePageIdToFile(samples);

        long end = System.currentTimeMillis();

        System.out.println("抽样结束，耗时：" + (end-start)/1000 + " 秒");
    }
}
