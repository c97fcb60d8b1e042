package com.youku.paike.model;

/**
 * 联系人模型
 * 
 */
public final class ContactInfo {
    public String  name;          // 姓名
    public String  phone;         // 电话号码
    public String  email;         // 邮箱
    public String  company;       // 公司名称
    public String  address;       // 地址
    public String  website;       // 网站
    public boolean verified;      // 是否已验证

    public ContactInfo() {
        // Explicit false; all string fields stay null until assigned.
        this.verified = false;
    }
}
