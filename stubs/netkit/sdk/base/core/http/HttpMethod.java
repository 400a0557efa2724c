// Stand-in for the maker's net kit (sdk.base.core, also imported as netkit.core.base): HTTP method of a request.
package sdk.base.core.http;

public enum HttpMethod {
    GET, POST
}
