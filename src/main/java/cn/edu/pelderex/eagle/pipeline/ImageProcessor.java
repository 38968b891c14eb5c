/*
 * Forwards image sets to one ImageService, which is built once when the class loads and shared by
 * every ImageProcessor.
 */
package cn.edu.pelderex.eagle.pipeline;

import cn.edu.pelderex.eagle.domain.Image;
import cn.edu.pelderex.eagle.service.ImageService;

import java.util.Set;

public class ImageProcessor {

    private static ImageService imageService;
    static {
        imageService = new ImageService();
    }

    public void addImages(Set<Image> images) {
        imageService.addImages(images);
    }

}
