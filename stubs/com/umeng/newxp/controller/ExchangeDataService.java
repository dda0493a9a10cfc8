package com.umeng.newxp.controller;

/**
 * Stand-in for the Umeng exchange (app recommendation ads) data service: it fetches no ads.
 */
public class ExchangeDataService {
}
