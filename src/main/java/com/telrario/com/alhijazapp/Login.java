/*
 * Holds the logged-in user's details for the app. Most values live in static fields: the login
 * flag, user id, role, student and parent data, response text and balance. They are shared across
 * the whole process, read without an instance, and are false, 0 or null until set. The
 * parent-student strings, the image link and parentsid belong to each instance instead.
 */
package com.telrario.com.alhijazapp;

class Login {
    private String img;
    /**
     * Nothing in this class persists these static values; each setter simply overwrites the
     * previous one.
     */
    private static boolean loggedin;
    private static int uid;
    private static int rol;
    private static String studentfullname;
    private static int studentsector;
    private static int studentclass;
    private static int studentid;
    private static int parentid;
    private static String parentfullname;   
    /**
     * Instance fields: each Login object carries its own copy, unlike the static fields above.
     */
    private String parentstudentfullname;
    private  String parentstudentclass;
    private  String parentstudentsector;
    private  String parentstudentid;
    private  String parentparentid;
    private  String parentsid;   
    private static  String response;
    private static int balance;
    
    
	public static boolean isLoggedin() {
		return loggedin;
	}

	public static void setLoggedin(boolean loggedin) {
		Login.loggedin = loggedin;
	}

	public static void setUid(int id) {
		Login.uid = id;
	}
	
	public static int getUid() {
		return uid;
	}
	
	public static void setRol(int rol) {
		Login.rol = rol;
	}
	
	public static int getRol() {
		return rol;
	}
	
	public static void setStudentClass(int studentclass) {
		Login.studentclass = studentclass;
	}
	
	public static int getStudentClass() {
		return studentclass;
	}

	public static void setStudentSector(int studentsector) {
		Login.studentsector = studentsector;
	}
	
	public static int getStudentSector() {
		return studentsector;
	}
	public static void setstudentid(int studentid) {
		Login.studentid = studentid;
	}
	
	public static int getstudentid() {
		return studentid;
	}
	
	public static String getStudentFullName() {
		return studentfullname;
	}
	
	public static void setStudentFullName(String studentfullname) {
		Login.studentfullname = studentfullname;
	}
	/**
	 * setParentID and getParentID use the static int parentid. setParentid and getParentid further
	 * down use the instance string parentsid; the names differ only in case.
	 */
	public static void setParentID(int parentid) {
		Login.parentid = parentid;
	}
	
	public static int getParentID() {
		return parentid;
	}
	
	public static String getParentFullName() {
		return parentfullname;
	}
	
	public static void setParentFullName(String parentfullname) {
		Login.parentfullname = parentfullname;
	}
	
	 public String getParentstudentclass() {
	    	return parentstudentclass;
	    }

	    public void setParentstudentclass(String parentstudentclass) {
	    		this.parentstudentclass = parentstudentclass;
	    }	
	    
	    public String getParentstudentsector() {
	    	return parentstudentsector;
	    }

	    public void setParentstudentsector(String parentstudentsector) {
	    		this.parentstudentsector = parentstudentsector;
	    }
	    public String getParentstudentid() {
	    	return parentstudentid;
	    }

	    public void setParentstudentid(String parentstudentid) {
	    		this.parentstudentid = parentstudentid;
	    }	    
	    /**
	     * parentparentid is a separate instance string from both parentid and parentsid.
	     */
	    public String getParentparentid() {
	    	return parentparentid;
	    }

	    public void setParentparentid(String parentparentid) {
	    		this.parentparentid = parentparentid;
	    }	    
	    
	 	public String getParentid() {
	    	return parentsid;
	    }

	    public void setParentid(String parentid) {
	    		this.parentsid = parentid;
	    }
	    
	    /**
	     * The image link is kept per instance, independent of the static values.
	     */
	    public String getLink() {
	        return img;
	    }

	    public void setLink(String img) {
	      this.img = img;
	    }
	    
	    
	    public String getparentstudentname() {
	      return parentstudentfullname;
	    }

	    public void setparentstudentname(String parentstudentfullname) {
	      this.parentstudentfullname = parentstudentfullname;
	    }
	    
	    
	    public static String getresponse() {
		      return response;
		  }

		public static void setresponse(String response) {
		  Login.response = response;
		}

		/**
		 * The balance is stored as an int, so any fraction has to be dropped or scaled by the
		 * caller.
		 */
		public static void setbalance(int balance ) {
			  Login.balance = balance;
			}
		public static int getbalance() {
			  return balance;
			}
}
