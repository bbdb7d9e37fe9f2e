/*
 * Holds an immutable pair of drawable ids for one frame: both are set once in the constructor and
 * only read afterwards, the thumbnail by FrameAdapter.getView.
 */
package model;

/**
 * One frame of the frame list: the full frame drawable and its small thumbnail.
 */
public class FrameItem {

    private int imageResource;
    private int thumbResource;

    public FrameItem(int imageResource, int thumbResource) {
        this.imageResource = imageResource;
        this.thumbResource = thumbResource;
    }

    /**
     * Drawable id of the full frame laid over the photo.
     */
    public int getImageResource() {
        return imageResource;
    }

    /**
     * Drawable id of the thumbnail shown in the list.
     */
    public int getThumbResource() {
        return thumbResource;
    }
}
