/*
 * Plain holder of string values for one feed entry, filled through setters and read through
 * getters by the list screens. Several accessors do not match their field names. getDesc and
 * setDesc use body, and getPubdate uses ndate. getLink and gethomeimg both use img, so setting
 * either one changes what both return. ImageName is static and shared by every instance.
 */
package com.telrario.com.alhijazapp;

class Item {
    //Contains all getter and setter methods
    private String id;
    /**
     * Static, so setImageName on any instance replaces the value that getImageName returns for all
     * items.
     */
    private static String ImageName;
    private String title;
    private String body;
    private String ndate;
    private String img;
    private String fileurl;
    private String video;
    
    /**
     * Fields that were never set return null from their getters.
     */
    private String sector;
    private String sclass;
    private String subject;
    private String fexam;
    private String sexam;
    private String pexam;
    private String fiexam;
    private String texam;
    private String all;

    
    public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

    public String getId() {
      return id;
    }

  public void setId(String id) {
     this.id = id;
    }

  public String getTitle() {
         return title;
    }

  public void setTitle(String title) {
      this.title = title;
    }

  public String getDesc() {
       return body;
    }

  public void setDesc(String desc) {
      this.body = desc;
    }

  public String getPubdate() {
      return ndate;
  }

  public void setPubdate(String ndate) {
      this.ndate = ndate;
  }

  /**
   * Link and home image are one stored value; for example, after setLink("a"), gethomeimg returns
   * "a".
   */
  public String getLink() {
      return img;
  }

  public void setLink(String img) {
    this.img = img;
  }
  
  public String gethomeimg() {
      return img;
  }

public void sethomeimg(String img) {
  this.img = img;
}

public String getSclass() {
	return sclass;
}

public void setSclass(String sclass) {
	this.sclass = sclass;
}

public String getSector() {
	return sector;
}

public void setSector(String sector) {
	this.sector = sector;
}

public String getSubject() {
	return subject;
}

public void setSubject(String subject) {
	this.subject = subject;
}
public String getFileurl() {
	return fileurl;
}

public void setFileurl(String fileurl) {
	this.fileurl = fileurl;
}
//Exams Start
public String getFexam() {
	return fexam;
}

public void setFexam(String fexam) {
	this.fexam = fexam;
}

public String getSexam() {
	return sexam;
}

public void setSexam(String sexam) {
	this.sexam = sexam;
}

public String getPexam() {
	return pexam;
}

public void setPexam(String pexam) {
	this.pexam = pexam;
}

public String getFiexam() {
	return fiexam;
}

public void setFiexam(String fiexam) {
	this.fiexam = fiexam;
}
public String getTexam() {
	return texam;
}

public void setTexam(String texam) {
	this.texam = texam;
}




public String getall() {
	return all;
}

public void setall(String all) {
	this.all = all;
}

public static String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

}
