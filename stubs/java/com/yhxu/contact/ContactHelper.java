// Stand-in for com.yhxu.contact.ContactHelper (a contacts library no registry here serves): the callers
// only create it, so it holds nothing.
package com.yhxu.contact;

public class ContactHelper {
}
