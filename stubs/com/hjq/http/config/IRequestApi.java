// Stand-in for the template's HTTP library (com.hjq.http, not served): a request body that names
// its endpoint; its fields are what is posted.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
