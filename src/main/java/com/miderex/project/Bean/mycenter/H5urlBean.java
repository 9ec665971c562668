/*
 * Wraps a single URL string behind a getter and setter, with no checks.
 */
package com.miderex.project.Bean.mycenter;

/**
 * get H5 url
 */
public class H5urlBean {

  private String h5url;

  public String getH5url() {
    return h5url;
  }

  public void setH5url(String h5url) {
    this.h5url = h5url;
  }
}
