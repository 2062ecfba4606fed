// Stand-in for lzy ImagePicker's ImageItem: the shown path or URL, a kept server value and a newly picked local file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public String editPath;
    public String localPath;
}
