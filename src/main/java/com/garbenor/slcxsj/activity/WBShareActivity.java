package com.garbenor.slcxsj.activity;

import com.umeng.socialize.media.u;

/**
 * 微博专用
 */

public class WBShareActivity extends u {
}
