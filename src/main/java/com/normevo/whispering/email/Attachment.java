/*
 * Wraps a single file to be sent with an email. The file is set once in the constructor and only
 * read afterwards.
 */
package com.normevo.whispering.email;

import java.io.File;

/**
 * A file sent along with an email.
 */
public class Attachment {
    private File file;

    public Attachment(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
