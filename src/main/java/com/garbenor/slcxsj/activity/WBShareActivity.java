package com.garbenor.slcxsj.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博专用
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
