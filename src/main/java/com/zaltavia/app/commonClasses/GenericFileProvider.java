/*
 * An empty FileProvider subclass that gives the app its own provider class to register.
 */
package com.zaltavia.app.commonClasses;

import android.support.v4.content.FileProvider;

public class GenericFileProvider  extends FileProvider {
}
