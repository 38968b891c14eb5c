/*
 * Thin wrapper over ImageDao, creating a new DAO for each call, to store a set of images or read
 * all images for a host id.
 */
package cn.edu.pelderex.eagle.service;

import cn.edu.pelderex.eagle.dao.ImageDao;
import cn.edu.pelderex.eagle.domain.Image;

import java.util.Set;

public class ImageService {

    public void addImages(Set<Image> images) {
        ImageDao imageDao = new ImageDao();
        imageDao.addPictures(images);
    }

    public Set<Image> getALlImages(long hostId) {
        ImageDao imageDao = new ImageDao();
        return imageDao.getAllImages(hostId);
    }

}
