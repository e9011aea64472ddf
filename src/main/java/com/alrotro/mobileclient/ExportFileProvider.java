/*
 * Subclasses FileProviderBase without adding anything, so only the base behaviour applies.
 */
package com.alrotro.mobileclient;

import unnamed.FileProviderBase;

public final class ExportFileProvider extends FileProviderBase {}
