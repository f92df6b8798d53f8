/*
 * Plain holder for an address title and its detail text, with one getter and one setter per field.
 * Both fields start as null.
 */
package com.example.administrator.jiafaner.ShangJia.bean;

public class Address {

	private String address_title,address_content;

	public void setAddress_content(String address_content)
	{
		this.address_content=address_content;
	}
	public String getAddress_content()
	{
		return address_content;
	}
	public String getAddress_title()
	{
		return address_title;
	}
	public void setAddress_title(String address_title)
	{
		this.address_title=address_title;
	}
 
}
