package screen.lock.security.bean;

/**
 * One background to choose: a drawable resource id.
 */
public class ImageBean {
    private int images;

    public ImageBean(int images) {
        this.images = images;
    }

    public int getImages() {
        return images;
    }
}
