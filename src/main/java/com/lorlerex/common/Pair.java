/*
 * Two public mutable fields carried as a single message object; it defines no equals or hashCode,
 * so Pairs compare by identity.
 */
package com.lorlerex.common;

/**
 * <p>getName:Pair</p>
 * 简单的键值对
 *
 */
public class Pair<T1,T2>{

	public T1 first;
	public T2 second;
	
	public Pair(T1 obj1,T2 obj2){
		this.first = obj1;
		this.second = obj2;
	}
}
