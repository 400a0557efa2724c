// Stand-in for the techteam commerce lib's loader parameters (com.techteam.commerce.commercelib.params.base.ILoaderParam).
package com.techteam.commerce.commercelib.params.base;

public interface ILoaderParam {
    String getAdId();
}
