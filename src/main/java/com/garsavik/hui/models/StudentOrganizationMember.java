package com.garsavik.hui.models;

/** 学生组织成员的实体类 */
public class StudentOrganizationMember
{
}
