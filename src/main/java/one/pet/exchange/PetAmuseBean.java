/*
 * Holds one sound entry as three resource ids, for its title string, image and raw voice clip,
 * plus an isSelect flag that the grid uses to highlight the entry now playing.
 */
package one.pet.exchange;

public class PetAmuseBean {

  public int titleId;

  public int imgId;

  public int voiceId;

  public PetAmuseBean(int title, int imgId, int voiceId) {
    super();
    this.titleId = title;
    this.imgId = imgId;
    this.voiceId = voiceId;
  }

  public boolean isSelect;


  public int getTitle() {
    return titleId;
  }

  public void setTitle(int title) {
    this.titleId = title;
  }

  public int getImgId() {
    return imgId;
  }

  public void setImgId(int imgId) {
    this.imgId = imgId;
  }

  public int getVoiceId() {
    return voiceId;
  }

  public void setVoiceId(int voiceId) {
    this.voiceId = voiceId;
  }


}
