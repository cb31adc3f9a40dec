package com.selvora.game.sdk.net.model;

import java.util.List;

/**
 * 本设备的历史登录账号
 */
public class HistoryLoginResultBean extends BaseResultBean<List<AccountInfo>> {
}
