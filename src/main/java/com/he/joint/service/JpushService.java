package com.he.joint.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送
 */

public class JpushService extends JCommonService {
}
