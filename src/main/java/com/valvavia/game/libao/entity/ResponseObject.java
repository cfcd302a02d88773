/*
 * Generic envelope for an API reply: a numeric state, a text description and a payload of the
 * caller's chosen type T. All three are set after construction, and data stays null until setData
 * is called.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 接口返回结果：state 为服务器的 status（200 成功），description 为 info，data 为解析后的数据
 */
public class ResponseObject<T> implements Serializable {

    private static final long serialVersionUID = 3296580251862730155L;
    private int state;          //返回状态码
    private String description; //返回说明
    private T data;             //返回数据

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public T getData() {
        return data;
    }
    public void setData(T data) {
        this.data = data;
    }

}
