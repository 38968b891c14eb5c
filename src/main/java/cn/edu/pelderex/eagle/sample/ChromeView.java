/*
 * Opens each given URL through xdg-open, one at a time, waiting five seconds after each launch.
 */
package cn.edu.pelderex.eagle.sample;

import java.io.IOException;
import java.util.List;

public class ChromeView {

    public static void view(List<String> pageUrls) throws InterruptedException{
        Runtime rt =Runtime.getRuntime();

        try{
            for (String url : pageUrls) {
                rt.exec(new String[] {"xdg-open", url});
                // The pause spaces out the launches.
                Thread.sleep(5000);
            }
        }catch(IOException ie){
            ie.printStackTrace();
        }
    }
}
