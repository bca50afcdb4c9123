package com.velviro.common.util;

import com.velviro.base.ui.bean.UserBean;

import java.util.List;

/**
 * 全局变量
 */
public class GlobalVariables {
    /** 0 offline, 1 wifi, 2 mobile (set by NetUtils.setNetMode); -1 not checked yet. */
    public static int net_mode = -1;
    /** The users of the login reply; the chosen one is at pref jkey_current_bindusers. */
    public static List<UserBean> global_userlist;
    /** The tab CtMainActivity shows (1 TaskFragment, 4 TaskListFragment). */
    public static int curIndicator;
}
