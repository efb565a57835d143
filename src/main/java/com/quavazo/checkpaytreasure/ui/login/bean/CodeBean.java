/*
 * Typed response bean whose BaseBean payload is a String; it adds no members of its own.
 */
package com.quavazo.checkpaytreasure.ui.login.bean;

import com.norretra.retrofit.BaseBean;

public class CodeBean extends BaseBean<String> {
}
