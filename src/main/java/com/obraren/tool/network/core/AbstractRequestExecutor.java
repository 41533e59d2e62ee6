/*
 * Builds the runtime generic types that fastjson needs to parse a reply into a ResponseBean
 * matching the caller's IResponse type. Both builders read the first generic interface of the
 * callback's class. When that interface is parameterized, they wrap its type argument as
 * ResponseBean<T> or as ResponseBean<List<X>>; otherwise they fall back to ResponseBean<Object>.
 * While options is null, the transform hooks return the URL and headers unchanged.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractRequestExecutor implements RequestExecutor {

    protected RequestOptions options;

    protected String transformString(String url) {
        if (options != null) {
            throw null;
        }
        return url;
    }

    protected HashMap<String, String> transformParams(HashMap<String, String> params) {
        if (options != null) {
            throw null;
        }
        return params;
    }

    /**
     * 构建 ResponseBean<List<T>> 结构类型
     */
    protected <T> ParameterizedType buildResponseType(IResponse<T> response) {

        // Only the first directly implemented interface is checked, so a callback that inherits
        // IResponse through a superclass, or lists it second, gets the Object fallback.
        Type[] genericInterfaces = response.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            // IResponse 的参数化类型
            // 1. 域 List
            TypeUtils.TypeArg typeArg1 = new TypeUtils.TypeArg(0, 0);
            // 2. 域 T
            TypeUtils.TypeArg typeArg2 = new TypeUtils.TypeArg(1, 0);

            List<TypeUtils.TypeArg> typeArgs = new ArrayList<>();
            typeArgs.add(typeArg1);
            typeArgs.add(typeArg2);

            Class<List> rawTypeList = List.class;
            Class<ResponseBean> rawTypeRes = ResponseBean.class;
            // The resolved class becomes the List's element type, so the result reads
            // ResponseBean<List<X>> rather than ResponseBean<T>.
            Class typeArgsList = TypeUtils.resolveTypeArg(response, 0, typeArgs); // 获取第一个泛型参数的类类型

            ParameterizedTypeImpl typeList = new ParameterizedTypeImpl(rawTypeList, new Class[]{typeArgsList});
            ParameterizedTypeImpl typeRespBean = new ParameterizedTypeImpl(rawTypeRes, new Type[]{typeList});

            return typeRespBean;
        }

        // Raw or non-generic callbacks land here, so data is parsed without a concrete target
        // class.
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
    }

    /**
     * 构建 ResponseBean<T> 结构类型
     */
    protected <T> ParameterizedType buildBeanType(IResponse<T> response) {
        Type[] genericInterfaces = response.getClass().getGenericInterfaces();
        // The type argument must be a plain Class: a parameterized one such as List<User> makes
        // the cast below throw ClassCastException.
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            // IResponse 的参数化类型
            ParameterizedType genericInterface = (ParameterizedType) genericInterfaces[0];
            Class<ResponseBean> rawTypeBean = ResponseBean.class;
            // 第一个参数化类型的类
            Class typeArgs = (Class) genericInterface.getActualTypeArguments()[0];

            ParameterizedTypeImpl typeRespBean = new ParameterizedTypeImpl(rawTypeBean, new Type[]{typeArgs});

            return typeRespBean;
        }

        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
    }
}
