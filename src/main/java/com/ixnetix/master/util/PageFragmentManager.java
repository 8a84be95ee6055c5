package com.ixnetix.master.util;

/**
 * 核心 Fragment 容器管理者（BaseActivity/BaseFragmentActivtiy 只声明了这个类型的字段，没有使用；
 * 实际的 Fragment 切换在 newmain/MainTabFactory）
 */
public class PageFragmentManager {
}
