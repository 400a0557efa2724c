/*
 * FileProvider subclass that adds no behaviour; it serves files exactly as FileProvider does.
 */
package com.android.upgrade;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
