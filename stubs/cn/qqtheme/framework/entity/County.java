// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry here serves: only the members this app calls.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
