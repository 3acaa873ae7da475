/*
 * Logged-in user profile with firm details, a role code and the list of companies the user can
 * select. The role strings "1", "2" and "3" drive getIdentifyText, isManager, isSystemManage and
 * getRoleId, and each of these handles a null role without throwing. multicom "1" marks a
 * multi-company user. Fields are filled only through the setters.
 */
package com.evladex.xz.checkin_manage.entry;

import java.util.List;

public class User {

	
	
	  /**
	   * Every value here, including role and multicom, is a String, so the checks below compare
	   * with string equality rather than numbers.
	   */
	  private String cdid,multicom,firmssid,firmaddress,firmemail,firmphone,firmtype,role,departid,firmid,firmname,firmlogo,usertel,username,email,userid;
	
	  
	  private List<CompanySelect> comlist;
	  
	  public String getCdid() {
		return cdid;
	}

	public void setCdid(String cdid) {
		this.cdid = cdid;
	}

	public List<CompanySelect> getComlist() {
		return comlist;
	}

	public void setComlist(List<CompanySelect> comlist) {
		this.comlist = comlist;
	}

	public String getMulticom() {
		return multicom;
	}

	public void setMulticom(String multicom) {
		this.multicom = multicom;
	}

	public String getFirmssid() {
		return firmssid;
	}

	public void setFirmssid(String firmssid) {
		this.firmssid = firmssid;
	}

	public String getFirmaddress() {
		return firmaddress;
	}

	public void setFirmaddress(String firmaddress) {
		this.firmaddress = firmaddress;
	}

	public String getFirmemail() {
		return firmemail;
	}

	public void setFirmemail(String firmemail) {
		this.firmemail = firmemail;
	}

	public String getFirmphone() {
		return firmphone;
	}

	public void setFirmphone(String firmphone) {
		this.firmphone = firmphone;
	}

	public String getFirmtype() {
		return firmtype;
	}

	public void setFirmtype(String firmtype) {
		this.firmtype = firmtype;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getDepartid() {
		return departid;
	}

	public void setDepartid(String departid) {
		this.departid = departid;
	}

	public String getFirmid() {
		return firmid;
	}

	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}

	public String getFirmname() {
		return firmname;
	}

	public void setFirmname(String firmname) {
		this.firmname = firmname;
	}

	public String getFirmlogo() {
		return firmlogo;
	}

	public void setFirmlogo(String firmlogo) {
		this.firmlogo = firmlogo;
	}

	public String getUsertel() {
		return usertel;
	}

	public void setUsertel(String usertel) {
		this.usertel = usertel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getIdentifyText(){
		// A null role and any code other than "1", "2" or "3" fall through to the same fallback
		// text. The three codes map to the department, company and system administrator labels.
		if(role==null){
			return "你谁啊";
		}
		 if(role.equals("1")){
			 return "部门管理员";
		 }else if(role.equals("2")){
			 return "公司管理员";
		 }else if(role.equals("3")){
			 return "系统管理员";
		 }
		 return "你谁啊";
	}
	
	/**
	 * Company ("2") and system ("3") administrators count as managers; department administrators
	 * ("1") do not.
	 */
	public boolean isManager(){
		if(role==null)return false;
		if(role.equals("2")||role.equals("3")){
			return true;
		}
		return false;
	}
	
	public boolean isSystemManage(){
		if(role==null)return false;
		if(role.equals("3")){
			return true;
		}
		return false;
	}
	
	public boolean isMultiCom(){
		// Calling equals on the constant makes a null multicom read as false instead of throwing.
		return "1".equals(multicom);
	}
	
	/**
	 * 得到角色所属的公司ID，系统管理员返回用户ID
	 */
	public String getRoleId(){
		// A system administrator ("3") gets their own userid, every other non-null role gets cdid,
		// and a null role gives null.
		if(role==null)return null;
		if(role.equals("3")){
			return userid;
		}else if(role.equals("2")){
			return cdid;
		}else{
			return cdid;
		}
	}

}
