package com.zenrilin.mall.activity;

/**
 * The same screen base class as SysApplication, sharing its list of open screens.
 */
public class SysMainApplication extends SysApplication {
}
