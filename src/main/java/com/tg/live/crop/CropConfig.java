package com.tg.live.crop;

/**
 * The shared settings of the photo crop step: whether to crop, the loader used to show images,
 * compression, the largest source size, where the output goes and its size in pixels.
 */
public class CropConfig {

    private static final CropConfig INSTANCE = new CropConfig();

    private boolean cropEnabled;
    private CropImageLoader imageLoader;
    private boolean compress;
    private int maxWidth;
    private int maxHeight;
    private String outputDir;
    private int outputWidth;
    private int outputHeight;

    public static CropConfig getInstance() {
        return INSTANCE;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setImageLoader(CropImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}
