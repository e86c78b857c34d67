/*
 * Gson-shaped model of the picture list asset: PetPicFragmentTest parses dog_pics.json into it and
 * compares each entry's title and url with the grid.
 */
package one.pet.exchange;

import java.util.List;

/**
 * The asset dog_pics.json: {"picList": [{"url": ..., "title": ...}, ...]}.
 */
public class DogPicBean {
    private List<PicListBean> picList;

    public List<PicListBean> getPicList() {
        return picList;
    }

    public static class PicListBean {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
