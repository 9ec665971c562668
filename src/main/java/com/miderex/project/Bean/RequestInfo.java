/*
 * Serializable holder of a request's method, ip, url, description and upload text plus an Author.
 * Both classes override toString to print every field, in a fixed order that differs from the
 * declaration order.
 */
package com.miderex.project.Bean;

import java.io.Serializable;

public class RequestInfo implements Serializable {

    public Author author;
    public String des;
    public String ip;
    public String method;
    public String upload;
    public String url;

    @Override
    public String toString() {
        return "RequestInfo{" +
                "method='" + method + '\'' +
                ", ip='" + ip + '\'' +
                ", url='" + url + '\'' +
                ", des='" + des + '\'' +
                ", upload='" + upload + '\'' +
                ", author=" + author +
                '}';
    }

    /**
     * Inner rather than static, so each Author keeps a reference to an enclosing RequestInfo and
     * can only be created through one.
     */
    public class Author implements Serializable {

        public String address;
        public String des;
        public String email;
        public String fullname;
        public String github;
        public String name;
        public String qq;

        @Override
        public String toString() {
            return "Author{" +
                    "name='" + name + '\'' +
                    ", fullname='" + fullname + '\'' +
                    ", github='" + github + '\'' +
                    ", address='" + address + '\'' +
                    ", qq='" + qq + '\'' +
                    ", email='" + email + '\'' +
                    ", des='" + des + '\'' +
                    '}';
        }
    }
}
