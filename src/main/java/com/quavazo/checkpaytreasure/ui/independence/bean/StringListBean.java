package com.quavazo.checkpaytreasure.ui.independence.bean;

import com.norretra.retrofit.BaseBean;

import java.util.List;

/**
 * 字符串列表的返回，如上传后的文件地址
 */
public class StringListBean extends BaseBean<List<String>> {
}
