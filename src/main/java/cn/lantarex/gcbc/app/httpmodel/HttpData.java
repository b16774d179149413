/*
 * Generic envelope Gson fills for each request here; T is the Bean of that request, and code
 * drives RequestHandler's failure check.
 */
package cn.lantarex.gcbc.app.httpmodel;

/**
 * 统一接口数据结构 {"code":200,"message":"...","data":...}
 */
public class HttpData<T> {

    /** 返回码 */
    private int code;
    /** 提示语 */
    private String message;
    /** 数据 */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
