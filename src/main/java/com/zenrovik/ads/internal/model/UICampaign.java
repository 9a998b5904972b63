/*
 * Holds one play URL fixed at construction; the getter returns it unchanged, null included, with
 * no check.
 */
package com.zenrovik.ads.internal.model;

/**
 * A campaign as the ad UI sees it: the video it plays.
 */
public class UICampaign {
  private final String uiPlayUrl;

  public UICampaign(String uiPlayUrl) {
    this.uiPlayUrl = uiPlayUrl;
  }

  public String getUIPlayUrl() {
    return uiPlayUrl;
  }
}
