/*
 * Contract for showing and hiding loaders and displaying a message string.
 */
package com.normevo.whispering.fragments.abstracts;

public interface BaseViewOperations {
    void showLoaders();

    void hideLoaders();

    void showMessage(String message);

}
