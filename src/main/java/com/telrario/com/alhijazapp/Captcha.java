/*
 * Plain holder for a captcha's image URL and its token, both filled by CaptchaParser and null
 * until set.
 */
package com.telrario.com.alhijazapp;

public class Captcha {
	private String imageURL; 
	private String token;
    
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
 
    public String getImageURL() {
        return this.imageURL;
    }

    public void setToken(String token) {
        this.token = token;
    }
 
    public String getToken() {
        return this.token;
    }
}
