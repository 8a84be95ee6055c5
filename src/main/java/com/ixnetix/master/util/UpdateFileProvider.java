package com.ixnetix.master.util;

import android.support.v4.content.FileProvider;

/**
 * 重写 FileProvider
 */

public class UpdateFileProvider extends FileProvider {
}
