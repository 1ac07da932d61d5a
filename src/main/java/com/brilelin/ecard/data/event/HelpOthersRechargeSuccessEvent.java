/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.brilelin.ecard.data.event;

public class HelpOthersRechargeSuccessEvent {
}
