create table item (
    id int primary key,
    name varchar(100),
    price double precision,
    created date
);
insert into sequence (name, nextid) values ('item', 1);
