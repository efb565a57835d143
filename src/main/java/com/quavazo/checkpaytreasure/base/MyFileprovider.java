/*
 * Empty FileProvider subclass; all of its behaviour comes from the support library's FileProvider.
 */
package com.quavazo.checkpaytreasure.base;

import android.support.v4.content.FileProvider;

public class MyFileprovider extends FileProvider {
}
