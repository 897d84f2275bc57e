package app.discover.adapter;

import java.io.Serializable;

/**
 * Plain serializable holder for three public strings, with no behaviour.
 */
public class ResourceEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public String type;

    public String path;

    public String value;
}
